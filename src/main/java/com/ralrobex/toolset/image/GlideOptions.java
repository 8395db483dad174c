/*
 * Subclasses Glide's RequestOptions so that the fluent option calls overridden here return a
 * GlideOptions rather than the base type, letting callers chain settings without casts. Apart from
 * clone, each override forwards to a paired helper (a with-, without- or locked method). That
 * helper calls the superclass version and casts the result back to GlideOptions. The cast holds
 * because the superclass hands back either this same object or, once auto-clone is on, a clone of
 * it, and cloning keeps the runtime class.
 */
package com.ralrobex.toolset.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Implementing Cloneable lets super.clone copy an instance. The class adds no fields, so all
 * option state lives in the superclass and the methods here only narrow return types.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Each value set on the given options is copied over the matching value here, so on a clash
     * the argument wins. The result is this object, or a modified clone when auto-clone is on.
     */
    @NonNull
    @Override
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        return withOptions(options);
    }

    /**
     * Locks the options and turns auto-clone on, so each later change returns a modified clone and
     * leaves this instance as it was.
     */
    @NonNull
    @Override
    public GlideOptions autoClone() {
        return withAutoClone();
    }

    @NonNull
    @Override
    public GlideOptions centerCrop() {
        return withCenterCrop();
    }

    @NonNull
    @Override
    public GlideOptions centerInside() {
        return withCenterInside();
    }

    @NonNull
    @Override
    public GlideOptions circleCrop() {
        return withCircleCrop();
    }

    @NonNull
    @Override
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return withDecodeClass(resourceClass);
    }

    @NonNull
    @Override
    public GlideOptions disallowHardwareConfig() {
        return withoutHardwareConfig();
    }

    @NonNull
    @Override
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    @NonNull
    @Override
    public GlideOptions dontAnimate() {
        return withoutAnimation();
    }

    @NonNull
    @Override
    public GlideOptions dontTransform() {
        return withoutTransform();
    }

    @NonNull
    @Override
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return withDownsample(strategy);
    }

    @NonNull
    @Override
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return withEncodeFormat(format);
    }

    @NonNull
    @Override
    public GlideOptions encodeQuality(int quality) {
        return withEncodeQuality(quality);
    }

    /**
     * Setting a drawable clears an earlier resource id, and the reverse, so only the last error
     * call counts.
     */
    @NonNull
    @Override
    public GlideOptions error(int resourceId) {
        return withErrorRes(resourceId);
    }

    @NonNull
    @Override
    public GlideOptions error(@NonNull Drawable drawable) {
        return withError(drawable);
    }

    /**
     * Shown in place of the error image when the model passed to the load is null.
     */
    @NonNull
    @Override
    public GlideOptions fallback(int resourceId) {
        return withFallbackRes(resourceId);
    }

    @NonNull
    @Override
    public GlideOptions fallback(@NonNull Drawable drawable) {
        return withFallback(drawable);
    }

    @NonNull
    @Override
    public GlideOptions fitCenter() {
        return withFitCenter();
    }

    @NonNull
    @Override
    public GlideOptions format(@NonNull DecodeFormat format) {
        return withFormat(format);
    }

    /**
     * Picks the video frame to decode as a time in microseconds from the start; two seconds in is
     * 2000000.
     */
    @NonNull
    @Override
    public GlideOptions frame(long frameTimeMicros) {
        return withFrame(frameTimeMicros);
    }

    /**
     * After locking, a setter reached through the superclass throws IllegalStateException unless
     * auto-clone is on; clone() gives a copy that can still be changed.
     */
    @NonNull
    @Override
    public GlideOptions lock() {
        return locked();
    }

    /**
     * With true, a load whose data is not already in the memory or disk cache fails rather than
     * fetching the source.
     */
    @NonNull
    @Override
    public GlideOptions onlyRetrieveFromCache(boolean flag) {
        return withOnlyRetrieveFromCache(flag);
    }

    /**
     * Unlike centerCrop, the optional variants leave resource types that have no matching
     * transformation as they are, instead of failing the load.
     */
    @NonNull
    @Override
    public GlideOptions optionalCenterCrop() {
        return withOptionalCenterCrop();
    }

    @NonNull
    @Override
    public GlideOptions optionalCenterInside() {
        return withOptionalCenterInside();
    }

    @NonNull
    @Override
    public GlideOptions optionalCircleCrop() {
        return withOptionalCircleCrop();
    }

    @NonNull
    @Override
    public GlideOptions optionalFitCenter() {
        return withOptionalFitCenter();
    }

    @NonNull
    @Override
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return withOptionalTransform(transformation);
    }

    /**
     * The transformation is registered only for resourceClass, for example Bitmap, and other
     * decoded types are not changed by it.
     */
    @NonNull
    @Override
    public <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return withOptionalTypedTransform(resourceClass, transformation);
    }

    /**
     * A single size means a square target: override(200) asks for 200 by 200 pixels.
     */
    @NonNull
    @Override
    public GlideOptions override(int size) {
        return withOverride(size);
    }

    @NonNull
    @Override
    public GlideOptions override(int width, int height) {
        return withOverrideSize(width, height);
    }

    @NonNull
    @Override
    public GlideOptions placeholder(int resourceId) {
        return withPlaceholderRes(resourceId);
    }

    @NonNull
    @Override
    public GlideOptions placeholder(@NonNull Drawable drawable) {
        return withPlaceholder(drawable);
    }

    @NonNull
    @Override
    public GlideOptions priority(@NonNull Priority priority) {
        return withPriority(priority);
    }

    /**
     * The parameters are raw, so the generic helper infers Object for its type variable and
     * nothing here ties value to the option's type.
     */
    @NonNull
    @Override
    public GlideOptions set(@NonNull Option option, @NonNull Object value) {
        return withOption(option, value);
    }

    /**
     * The key is mixed into the cache keys, so changing it makes later loads miss entries stored
     * under the old key.
     */
    @NonNull
    @Override
    public GlideOptions signature(@NonNull Key signature) {
        return withSignature(signature);
    }

    @NonNull
    @Override
    public GlideOptions sizeMultiplier(float value) {
        return withSizeMultiplier(value);
    }

    @NonNull
    @Override
    public GlideOptions skipMemoryCache(boolean skip) {
        return withSkipMemoryCache(skip);
    }

    @NonNull
    @Override
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        return withTheme(theme);
    }

    /**
     * The value is in milliseconds and is read by Glide's built-in URL loader when it fetches over
     * the network.
     */
    @NonNull
    @Override
    public GlideOptions timeout(int timeout) {
        return withTimeout(timeout);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return withTransform(transformation);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public <T> GlideOptions transform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        return withTypedTransform(resourceClass, transformation);
    }

    /**
     * An array fits the varargs helper directly, so the transformations pass on in the order
     * given.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public GlideOptions transform(@NonNull Transformation<Bitmap>[] transformations) {
        return withTransforms(transformations);
    }

    /**
     * The raw array goes to a helper typed for Bitmap transformations with an unchecked
     * conversion, which is why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    @Deprecated
    @NonNull
    @Override
    public GlideOptions transforms(@NonNull Transformation[] transformations) {
        return withDeprecatedTransforms(transformations);
    }

    @NonNull
    @Override
    public GlideOptions useAnimationPool(boolean flag) {
        return withAnimationPool(flag);
    }

    @NonNull
    @Override
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return withUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * Glide rejects values outside 0 to 1 with IllegalArgumentException. With 0.5, a 400 by 300
     * target is loaded at 200 by 150.
     */
    @NonNull
    public GlideOptions withSizeMultiplier(float value) {
        // Calling super here, not sizeMultiplier, matters: the plain call would dispatch to the
        // override above, which calls back into this method without end. The same holds for every
        // with- helper below.
        return (GlideOptions) super.sizeMultiplier(value);
    }

    @NonNull
    public GlideOptions withUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    public GlideOptions withAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @NonNull
    public GlideOptions withOnlyRetrieveFromCache(boolean flag) {
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @NonNull
    public GlideOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    public GlideOptions withPriority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * A null drawable is accepted and clears any placeholder set earlier, including a resource id.
     */
    @NonNull
    public GlideOptions withPlaceholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @NonNull
    public GlideOptions withPlaceholderRes(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @NonNull
    public GlideOptions withFallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @NonNull
    public GlideOptions withFallbackRes(@DrawableRes int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    @NonNull
    public GlideOptions withError(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @NonNull
    public GlideOptions withErrorRes(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @NonNull
    public GlideOptions withTheme(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @NonNull
    public GlideOptions withSkipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    /**
     * Width and height are in pixels; Target.SIZE_ORIGINAL for either keeps the source's own size
     * on that side.
     */
    @NonNull
    public GlideOptions withOverrideSize(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @NonNull
    public GlideOptions withOverride(int size) {
        return (GlideOptions) super.override(size);
    }

    @NonNull
    public GlideOptions withSignature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    /**
     * The superclass clone copies the option state and returns an unlocked copy with auto-clone
     * off, so it can be changed even when this instance is locked.
     */
    @NonNull
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    /**
     * Typed counterpart of set: the type variable makes the compiler match value to the option's
     * type.
     */
    @NonNull
    public <Y> GlideOptions withOption(@NonNull Option<Y> option, @NonNull Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @NonNull
    public GlideOptions withDecodeClass(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @NonNull
    public GlideOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @NonNull
    public GlideOptions withEncodeQuality(int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @NonNull
    public GlideOptions withFrame(long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    @NonNull
    public GlideOptions withFormat(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    /**
     * Decoded bitmaps are kept out of Bitmap.Config.HARDWARE, whose pixels cannot be read back or
     * drawn on a software canvas.
     */
    @NonNull
    public GlideOptions withoutHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @NonNull
    public GlideOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @NonNull
    public GlideOptions withTimeout(int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    /**
     * CheckResult flags callers that drop the return value; with auto-clone on, the change lands
     * only on the returned copy.
     */
    @CheckResult
    @NonNull
    public GlideOptions withOptionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    public GlideOptions withCenterCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    public GlideOptions withOptionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @CheckResult
    @NonNull
    public GlideOptions withFitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @CheckResult
    @NonNull
    public GlideOptions withOptionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    public GlideOptions withCenterInside() {
        return (GlideOptions) super.centerInside();
    }

    @CheckResult
    @NonNull
    public GlideOptions withOptionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @CheckResult
    @NonNull
    public GlideOptions withCircleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    /**
     * Replaces any earlier Bitmap transformation such as centerCrop, and marks it required, so a
     * resource type it cannot handle fails the load.
     */
    @CheckResult
    @NonNull
    public GlideOptions withTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    /**
     * Several transformations are combined and run in the order given, each one working on the
     * previous one's output.
     */
    @CheckResult
    @SafeVarargs
    @NonNull
    public final GlideOptions withTransforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transform(transformations);
    }

    @SuppressWarnings("deprecation")
    @SafeVarargs
    @Deprecated
    @NonNull
    public final GlideOptions withDeprecatedTransforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @CheckResult
    @NonNull
    public GlideOptions withOptionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @CheckResult
    @NonNull
    public <Y> GlideOptions withOptionalTypedTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @CheckResult
    @NonNull
    public <Y> GlideOptions withTypedTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    /**
     * Drops every transformation set so far, centerCrop and the optional variants included.
     */
    @CheckResult
    @NonNull
    public GlideOptions withoutTransform() {
        return (GlideOptions) super.dontTransform();
    }

    /**
     * Turns off animated playback, so an animated image shows as a still picture.
     */
    @CheckResult
    @NonNull
    public GlideOptions withoutAnimation() {
        return (GlideOptions) super.dontAnimate();
    }

    @CheckResult
    @NonNull
    public GlideOptions withOptions(@NonNull BaseRequestOptions<?> options) {
        return (GlideOptions) super.apply(options);
    }

    @NonNull
    public GlideOptions locked() {
        return (GlideOptions) super.lock();
    }

    @CheckResult
    @NonNull
    public GlideOptions withAutoClone() {
        return (GlideOptions) super.autoClone();
    }
}
