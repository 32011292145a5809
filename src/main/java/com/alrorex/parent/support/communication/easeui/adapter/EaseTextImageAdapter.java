package com.alrorex.parent.support.communication.easeui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alrorex.parent.R;
import com.alrorex.parent.support.communication.easeui.model.EaseTextImageBean;

import java.io.File;
import java.util.List;

/**
 * The picture grid of a text message. A picture shows from its local file when that is still
 * there, else from its URL.
 */
public class EaseTextImageAdapter extends RecyclerView.Adapter<EaseTextImageAdapter.ImageHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<EaseTextImageBean> list;
    private OnItemClickListener onItemClickListener;

    public EaseTextImageAdapter(Context context, List<EaseTextImageBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.chat_text_image_size);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(2, 2, 2, 2);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageHolder holder, int position) {
        EaseTextImageBean bean = list.get(position);
        Object source = bean.getUrl();
        if (!TextUtils.isEmpty(bean.getLocal()) && new File(bean.getLocal()).exists()) {
            source = new File(bean.getLocal());
        }
        Glide.with(context).load(source).placeholder(R.drawable.default_image).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(View itemView) {
            super(itemView);
        }
    }
}
