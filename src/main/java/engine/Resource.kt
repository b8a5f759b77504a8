package engine

/** Glide's resource under the app's name, as the chains of app.transform pass it along. */
interface Resource<Z> : com.bumptech.glide.load.engine.Resource<Z> {
    /** One that Glide made, seen as the app's; two are equal while they hold the same one. */
    data class Of<Z>(val resource: com.bumptech.glide.load.engine.Resource<Z>) :
        Resource<Z>, com.bumptech.glide.load.engine.Resource<Z> by resource
}
