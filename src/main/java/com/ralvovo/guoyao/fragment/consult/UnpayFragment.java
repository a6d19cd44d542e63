package com.ralvovo.guoyao.fragment.consult;

/**
 * The "未支付" tab of the consultation records.
 */
public class UnpayFragment extends ConsultListBaseFragment {

    public static UnpayFragment newInstance(String statuses) {
        UnpayFragment fragment = new UnpayFragment();
        fragment.setArguments(args(statuses));
        return fragment;
    }
}
