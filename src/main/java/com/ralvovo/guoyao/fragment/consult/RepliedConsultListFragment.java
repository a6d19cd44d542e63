package com.ralvovo.guoyao.fragment.consult;

/**
 * The "已回复" tab of the consultation records.
 */
public class RepliedConsultListFragment extends ConsultListBaseFragment {

    public static RepliedConsultListFragment newInstance(String statuses) {
        RepliedConsultListFragment fragment = new RepliedConsultListFragment();
        fragment.setArguments(args(statuses));
        return fragment;
    }
}
