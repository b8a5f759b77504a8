/*
 * A video feed item built from a video id and url; the other constructor values default to empty
 * text and false. It is Serializable so it can be passed whole, for example in a bundle, and all
 * its fields are primitives or strings.
 */
package com.net.httpworker.entity

import java.io.Serializable

/** One video of the recommended-video feed, with the anchor it is from. */
class BlurMsgVideoEntity(
    val videoId: Int,
    val url: String,
    val cover: String = "",
    val title: String = "",
    private var anchorId: String = "",
    val isCurrentVideo: Boolean = false
) : Serializable {
    /**
     * Filled after construction through the setters; these start as null, 0 or false.
     */
    private var anchorAvatar: String? = null
    private var anchorName: String? = null
    private var likeNum = 0
    private var liked = false
    private var playNum = 0
    private var commentNum = 0

    /**
     * Java-style accessor pairs over private fields give callers getX, setX and isLiked methods
     * instead of Kotlin properties.
     */
    fun getAnchorId() = anchorId
    fun setAnchorId(anchorId: String) { this.anchorId = anchorId }
    fun getAnchorAvatar() = anchorAvatar
    fun setAnchorAvatar(avatar: String?) { anchorAvatar = avatar }
    fun getAnchorName() = anchorName
    fun setAnchorName(name: String?) { anchorName = name }
    fun getLikeNum() = likeNum
    fun setLikeNum(likeNum: Int) { this.likeNum = likeNum }
    fun isLiked() = liked
    fun setLiked(liked: Boolean) { this.liked = liked }
    fun getPlayNum() = playNum
    fun setPlayNum(playNum: Int) { this.playNum = playNum }
    fun getCommentNum() = commentNum
    fun setCommentNum(commentNum: Int) { this.commentNum = commentNum }
}
