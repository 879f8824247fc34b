package haitian.international.purchasing.imageloader;

/**
 * Target width and height, in pixels, for one decode.
 */
class ImageSize {

    final ImageLoader2 loader;

    int width;
    int height;

    ImageSize(ImageLoader2 loader) {
        this.loader = loader;
    }
}
