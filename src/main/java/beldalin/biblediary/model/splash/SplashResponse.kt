package beldalin.biblediary.model.splash

/**
 * image is the splash picture's URL.
 */
data class SplashResponse(
    var image: String?
)
