/*
 * Products and payment methods arrive in separate calls, so a screen must be ready for either one
 * to come first.
 */
package contract;

import com.net.httpworker.entity.Payment;
import com.net.httpworker.entity.Product;

import java.util.List;

/**
 * The VIP store as its presenter sees it. Java, so that Kotlin screens may take the lists as List or
 * MutableList.
 */
public interface VipView {
    void onVipProductList(List<Product> productList);

    void onPaymentList(List<Payment> paymentList);
}
