/*
 * Base fragment that forwards lifecycle callbacks to the FragmentLifeIMP proxy and answers
 * dictionary lookups through the instance from FCViewDataActionIMP.getINSTANCE().
 * NBSFragmentSession begin and end calls bracket onCreateView, onStart and onResume for timing.
 * Unlike the activity base, the proxy calls pass no fragment reference. dataInstanceDestroy runs
 * in onStop rather than onDestroy.
 */
package com.lanvitor.fengche.lib.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.fengche.lib.base.dataaction.FCViewDataActionIMP;
import com.lanvitor.fengche.lib.base.dataaction.IViewDictAction;
import com.lanvitor.fengche.lib.base.lifecycle.FragmentLifeIMP;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;
import com.lanvitor.fengche.lib.baseview.FCBaseViewFragment;

import java.util.List;

@NBSInstrumented
public class FCBaseFragment extends FCBaseViewFragment implements IViewDictAction {

    private FCViewDataActionIMP mFCViewDataActionIMP = FCViewDataActionIMP.getINSTANCE();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the context is passed on, so the proxy cannot tell which fragment attached.
        FragmentLifeIMP.getProxyInstance().onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The begin call comes before the proxy and super, and the end call after the view exists,
        // so the timed span covers both.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // The proxy is told before super builds the view, and its return value is ignored. The
        // view always comes from super.
        FragmentLifeIMP.getProxyInstance().onCreateView(inflater, container, savedInstanceState);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onStart() {
        // The begin and end calls wrap super and the proxy so their time is measured together.
        // onPause and onStop have no such bracket.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        FragmentLifeIMP.getProxyInstance().onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        FragmentLifeIMP.getProxyInstance().onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentLifeIMP.getProxyInstance().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        FragmentLifeIMP.getProxyInstance().onStop();
        // Runs on every stop, which can happen many times before onDestroy. This differs from the
        // activity base, which releases the data instance only on destroy.
        mFCViewDataActionIMP.dataInstanceDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentLifeIMP.getProxyInstance().onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentLifeIMP.getProxyInstance().onDestroy();
    }

    @Override
    public List<DictModel> getDict(DictType dictType) {
        // Same lookup as the activity base, using the instance fetched when this fragment was
        // created.
        return mFCViewDataActionIMP.getDictDataByType(dictType);
    }
}
