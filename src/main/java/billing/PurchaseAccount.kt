package billing

/** A purchase's obfuscated profile id (the order it was bought for), like Play's AccountIdentifiers. */
class PurchaseAccount(val profileId: String?)
