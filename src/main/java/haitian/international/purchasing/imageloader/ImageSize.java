package haitian.international.purchasing.imageloader;

/**
 * Target width and height, in pixels, for one decode.
 */
class ImageSize {

    final LocalImageLoader loader;

    int width;
    int height;

    ImageSize(LocalImageLoader loader) {
        this.loader = loader;
    }
}
