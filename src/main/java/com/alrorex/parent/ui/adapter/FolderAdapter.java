/*
 * Lists local media folders, one row per folder, with a cover thumbnail and the label
 * "name(count)". Folder names are copied from the map's key set once, in the constructor, so row
 * positions index that snapshot. The row count, however, comes from the live map size. getItem
 * always returns null, so callers must map a clicked position to a folder from their own copy of
 * the data.
 */
package com.alrorex.parent.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.moment.LocalFileBean;
import com.alrorex.parent.support.helper.ToastShowHelper;
import com.alrorex.parent.support.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FolderAdapter extends BaseAdapter {
    private Map<String, List<LocalFileBean>> folders;
    private List<String> folderNames = new ArrayList<>();
    private LayoutInflater inflater;
    private DisplayImageOptions options;


    public FolderAdapter(Activity context, Map<String, List<LocalFileBean>> paths) {
        super();
        this.folders = paths;
        // Rows follow the map's own key iteration order, for example insertion order for a
        // LinkedHashMap and no set order for a HashMap.
        folderNames.addAll(folders.keySet());
        this.inflater = LayoutInflater.from(context);
        options = ImageLoaderUtil.createListPicDisplayImageOptions();
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Objects getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_albumfoler, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.textView = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        // A position beyond the name snapshot, which is possible only if the map grew after
        // construction, shows a failure toast and returns the row unbound.
        if (folderNames.size() > position) {
            String folderName = folderNames.get(position);
            List<LocalFileBean> paths = folders.get(folderName);
            String uri = "";
            if (paths != null && paths.size() > 0) {
                uri = paths.get(0).getThumbnailPath(); // 选择图片组的封面给出缩略图路径
                if (TextUtils.isEmpty(uri) && TextUtils.isEmpty(paths.get(0).getType())) {
                    uri = paths.get(0).getFilePath();
                }
                uri = "file://" + uri;
            }
            ImageLoaderUtil.getImageLoader().displayImage(uri, holder.imageView, options);
            holder.textView.setText(folderName + "(" + paths.size() + ")");
        } else {
            ToastShowHelper.showToast(inflater.getContext().getResources().getString(R.string.down_file_failed), true, false);
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView textView;
    }
}
