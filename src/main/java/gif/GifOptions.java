package gif;

import com.bumptech.glide.load.DecodeFormat;

import cache.Option;

/** Options for controlling how GIFs are decoded. */
public final class GifOptions {
    /**
     * Controls pixel format used to decode Gifs.
     */
    public static final Option<DecodeFormat> DECODE_FORMAT =
            Option.withValue("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

    /**
     * When true, the GIF decoders decline to handle the source. Defaults to false.
     */
    public static final Option<Boolean> DISABLE_ANIMATION =
            Option.withValue("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
