// Stand-in for PayU CheckoutPro's hash listener (the PayU billing SDK is not served here).
package com.payu.ui.model.listeners;

import java.util.HashMap;

public interface PayUHashGenerationListener {
    void onHashGenerated(HashMap<String, String> hashMap);
}
