package com.ralvovo.guoyao.fragment.consult;

/**
 * The "已退回" tab of the consultation records.
 */
public class WithdrawConsultListFragment extends ConsultListBaseFragment {

    public static WithdrawConsultListFragment newInstance(String statuses) {
        WithdrawConsultListFragment fragment = new WithdrawConsultListFragment();
        fragment.setArguments(args(statuses));
        return fragment;
    }
}
