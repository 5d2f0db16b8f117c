/*
 * Copies the route's launch extras from the target activity's intent into its annotated fields
 * when ARouter injects it. CommonCloudBridgeActivity calls this from onCreate before
 * super.onCreate, so the fields are set before the base class runs. A missing string extra leaves
 * its field null, and a missing int or boolean extra leaves it 0 or false.
 */
package com.velvimex.socialdetection.basecomponents.baseactivitys;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonCloudBridgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on each inject call, and nothing below reads it.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes ARouter passes a CommonCloudBridgeActivity and throws ClassCastException
    // otherwise.
    CommonCloudBridgeActivity substitute = (CommonCloudBridgeActivity)target;
    substitute.webUrl = substitute.getIntent().getStringExtra("webUrl");
    substitute.webTitle = substitute.getIntent().getStringExtra("webTitle");
    substitute.carTitle = substitute.getIntent().getStringExtra("carTitle");
    substitute.carContent = substitute.getIntent().getStringExtra("carContent");
    substitute.imageUrl = substitute.getIntent().getStringExtra("imageUrl");
    substitute.evalNo = substitute.getIntent().getStringExtra("evalNo");
    substitute.reportNo = substitute.getIntent().getStringExtra("reportNo");
    // startCloudBridgeIntent writes -1 when it has no bean, so 0 appears here only when the extra
    // is absent.
    substitute.serviceType = substitute.getIntent().getIntExtra("serviceType", 0);
    substitute.flagConfig = substitute.getIntent().getIntExtra("flagConfig", 0);
    substitute.isReadConfig = substitute.getIntent().getBooleanExtra("isReadConfig", false);
    substitute.isShowToolBar = substitute.getIntent().getBooleanExtra("isShowToolBar", false);
    substitute.isShowBottomBtn = substitute.getIntent().getBooleanExtra("isShowBottomBtn", false);
  }
}
