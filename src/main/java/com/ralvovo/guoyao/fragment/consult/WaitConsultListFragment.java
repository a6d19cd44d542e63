package com.ralvovo.guoyao.fragment.consult;

/**
 * The "待回复" tab of the consultation records.
 */
public class WaitConsultListFragment extends ConsultListBaseFragment {

    public static WaitConsultListFragment newInstance(String statuses) {
        WaitConsultListFragment fragment = new WaitConsultListFragment();
        fragment.setArguments(args(statuses));
        return fragment;
    }
}
