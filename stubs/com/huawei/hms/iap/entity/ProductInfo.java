/* Stand-in for the Huawei HMS SDK (billing and sign-in, not served by any registry): one catalogue
 * entry: id, price type, formatted price and price in millionths of a yuan. */
package com.huawei.hms.iap.entity;

public class ProductInfo {
    private final String productId;
    private final int priceType;
    private final String price;
    private final long microsPrice;

    public ProductInfo(String productId, int priceType, String price, long microsPrice) {
        this.productId = productId;
        this.priceType = priceType;
        this.price = price;
        this.microsPrice = microsPrice;
    }

    public String getProductId() {
        return productId;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getPrice() {
        return price;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }
}
