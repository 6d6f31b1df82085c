package com.quanevel.rm.views.fresco;

import android.graphics.Matrix;
import android.graphics.Rect;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * @brief 自定义图片加载 裁剪方式
 * @details 1- 如果是1:1 的 按中心裁剪，则用Fresco的 是相同，所背景就不用管了 ；
 * 2- 其它情况，按比例完整显示并居中
 */

public class CustomScaleType implements ScalingUtils.ScaleType {
    /**
     * The class holds no state, so this one shared instance serves every view.
     */
    public static CustomScaleType SelfFit = new CustomScaleType();

    private CustomScaleType() {
    }

    /**
     * Gets the transform for specified bounds an scales the source to destination bounds and returns
     * the transformation.
     *
     * @param outTransform Output matrix that will be populated with the transform that maps the input
     *                     source to the output bounds.
     * @param parentRect   The bounds that the source image needs to be mapped to.
     * @param imageWidth   The width of the source image.
     * @param imageHeight  The height of the source image.
     * @param focusX       The focus X point around which the transform occurs.
     * @param focusY       The focus Y point around which the transform occurs.
     * @return the transform (outTransform) for the given bounds.
     */
    @Override
    public Matrix getTransform(Matrix outTransform, Rect parentRect, int imageWidth,
                               int imageHeight, float focusX, float focusY) {
        // Square images fill the bounds and crop around the focus point. All other images are fit
        // whole and centered.
        if (imageWidth == imageHeight) { //如果是1:1的，直接按照Fresco原始方法
            // 也可能有bug，直接跳过
            return FOCUS_CROP.getTransform(outTransform, parentRect, imageWidth, imageHeight, focusX, focusY);
        }
        try {
            float scale;
            float dx = 0, dy = 0;
            // The smaller ratio fits both sides. For a 1000×500 parent and a 200×400 image, scale
            // = min(5, 1.25) = 1.25, giving 250×500 and dx = left + 375.
            scale = Math.min((float) parentRect.width() / (float) imageWidth, (float) parentRect.height() / (float) imageHeight);
            dx = parentRect.left + (parentRect.width() - imageWidth * scale) * 0.5f;
            dy = parentRect.top + (parentRect.height() - imageHeight * scale) * 0.5f;
            outTransform.setScale(scale, scale);
            // Adding 0.5 before truncating rounds the offset to whole pixels.
            outTransform.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure falls back to the focus crop used for square images.
            outTransform = FOCUS_CROP.getTransform(outTransform, parentRect, imageWidth, imageHeight, focusX, focusY);
        }
        return outTransform;
    }
}
