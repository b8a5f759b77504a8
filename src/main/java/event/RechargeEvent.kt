package event

/** Posted on EventBus when a recharge ends; code 9001 means it succeeded. */
class RechargeEvent(@JvmField var code: Int)
