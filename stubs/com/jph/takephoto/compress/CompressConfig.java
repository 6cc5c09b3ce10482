// Stand-in for com.jph.takephoto.compress.CompressConfig (TakePhoto library).
package com.jph.takephoto.compress;

public class CompressConfig {
    private int maxSize;

    /** The largest size in bytes a compressed copy may have. */
    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
