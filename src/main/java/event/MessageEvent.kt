package event

/** A notice to the app's screens over EventBus; its code says what changed (9014: the anchors recommended to the user). */
class MessageEvent(val code: Int)
