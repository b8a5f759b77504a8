package app.advert

class AdData {
    var country: String? = ""  //国家
    var currency: String? = "" //币种
    /**
     * Zero when the SDK gives no ad info or no revenue.
     */
    var revenue: Double = 0.0
    var showId: String? = ""   // 流水号
    var networkFirmId: String? = ""   // 第三方SDK
    var networkPlacementId: String? = ""  // 第三方广告网络广告位id
    var topOnAdFormat: String? = "" // 广告类型
}
