package com.ixtalor.qingkcloud.general.basefragement;

import android.app.Fragment;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {
    /**
     * Set per instance from the runtime class, so each subclass gets its own name.
     */
    public final String TAG = getClass().getSimpleName();
}
