// Stand-in for the Alipay SDK's PayTask. Alipay (billing) is not here: pay() answers at once that the
// user cancelled, resultStatus 6001, in the "resultStatus={..};memo={..};result={..}" form the
// callers' PayResult reads. Nothing is ever paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
