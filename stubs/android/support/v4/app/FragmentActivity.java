// Stands in for the old support-library FragmentActivity that the served rxlifecycle-components
// 2.2.2 (RxFragmentActivity) extends: it is the AndroidX FragmentActivity under the old name.
package android.support.v4.app;

public class FragmentActivity extends androidx.fragment.app.FragmentActivity {
}
