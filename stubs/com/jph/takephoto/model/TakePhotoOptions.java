// Stand-in for com.jph.takephoto.model.TakePhotoOptions (TakePhoto library).
package com.jph.takephoto.model;

public class TakePhotoOptions {
    private boolean withOwnGallery;

    /** True picks from the gallery's image list, false through the system's content chooser. */
    public boolean isWithOwnGallery() {
        return withOwnGallery;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
