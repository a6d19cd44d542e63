/*
 * Adds no behaviour: newInstance stores the given comma-separated statuses as arguments that
 * ConsultListBaseFragment reads.
 */
package com.ralvovo.guoyao.fragment.consult;

/**
 * The "全部" tab of the consultation records.
 */
public class AllConsultListFragment extends ConsultListBaseFragment {

    public static AllConsultListFragment newInstance(String statuses) {
        AllConsultListFragment fragment = new AllConsultListFragment();
        fragment.setArguments(args(statuses));
        return fragment;
    }
}
