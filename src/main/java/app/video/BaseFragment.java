/*
 * Base fragment whose helper returns the host activity cast to the app's MainActivity; under any
 * other activity the cast throws ClassCastException.
 */
package app.video;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public com.drasavik.videosaverapp.activity.MainActivity getMainActivity() {
        return ((com.drasavik.videosaverapp.activity.MainActivity) getActivity());
    }


}
