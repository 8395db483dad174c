/*
 * Converts between RGB components in 0–255 and HSV values scaled to 0–1, using the hexcone
 * formulas; hsvToRgb reverses rgbToHsv up to rounding and packs the result as an opaque ARGB int.
 */
package com.ralrobex.umeng.utils;

/**
 * hsv <-> rgb 工具类
 */
public class ColorConverter {

    /**
     * 将 r、g、b 分量转为 [h, s, v]，各值范围 0~1
     */
    public static float[] rgbToHsv(int r, int g, int b, float[] out_hsv) {
        // Callers may pass an array to reuse; with null, a new array is allocated and returned.
        if (out_hsv == null) {
            out_hsv = new float[3];
        }

        int max;
        int min;

        int Cmax;
        int C;
        float R, G, B;
        float H, S, V;

        max = r > g ? r : g;
        max = b > max ? b : max;
        min = r < g ? r : g;
        min = b < min ? b : min;

        // Components are assumed to be in 0–255, so V is the largest component scaled to 0–1;
        // black gets S 0, which avoids dividing by zero.
        V = max / 255F;
        S = max == 0 ? 0 : (float) (max - min) / max;
        // Greys have no hue and get H 0.
        if (S == 0) {
            H = 0F;
        } else {
            Cmax = max;
            C = max - min;
            R = (float) (Cmax - r) / C;
            G = (float) (Cmax - g) / C;
            B = (float) (Cmax - b) / C;
            // The hue sector is chosen by which component is largest. For example, r=0, g=0, b=255
            // gives R=1, G=1, B=0; the blue branch gives 4+1-1=4, and 4/6 is about 0.667.
            if (r == Cmax) {
                H = B - G;
            } else if (g == Cmax) {
                H = 2 + R - B;
            } else {
                H = 4 + G - R;
            }
            H /= 6;
            // Hues where red is largest can go negative: r=255, g=0, b=128 gives B−G≈−0.502, then
            // /6≈−0.084, which wraps to about 0.916.
            if (H < 0) {
                H += 1;
            }
        }

        out_hsv[0] = H;
        out_hsv[1] = S;
        out_hsv[2] = V;

        return out_hsv;
    }

    /**
     * 将一个 [h, s, v] 转为对应的不透明 ARGB 颜色值
     *
     * @return ARGB 颜色值
     * @see ColorConverter#rgbToHsv(int, int, int, float[])
     */
    public static int hsvToRgb(float h, float s, float v) {
        int r, g, b;

        if (s == 0) {
            // Adding 0.5 before the cast rounds to the nearest integer.
            b = g = r = (int) (v * 255F + 0.5F);
        } else {
            // The hue is wrapped into [0,1), so 1.25 acts as 0.25; it is then scaled to a sector
            // 0–5 with fractional part f.
            h = h - (float) Math.floor(h);
            h *= 6;
            float f = h - (float) Math.floor(h);
            float p = v * (1 - s);
            float q = v * (1 - s * f);
            float t = v * (1 - s * (1 - f));
            // Each sector assigns v, t, p or q to r, g and b. For example, h=0.5, s=1, v=1 gives
            // sector 3 with f=0, p=0, q=1, so r=0, g=255, b=255.
            switch ((int) h) {
                case 0:
                    r = (int) (v * 255F + 0.5F);
                    g = (int) (t * 255F + 0.5F);
                    b = (int) (p * 255F + 0.5F);
                    break;
                case 1:
                    r = (int) (q * 255F + 0.5F);
                    g = (int) (v * 255F + 0.5F);
                    b = (int) (p * 255F + 0.5F);
                    break;
                case 2:
                    r = (int) (p * 255F + 0.5F);
                    g = (int) (v * 255F + 0.5F);
                    b = (int) (t * 255F + 0.5F);
                    break;
                case 3:
                    r = (int) (p * 255F + 0.5F);
                    g = (int) (q * 255F + 0.5F);
                    b = (int) (v * 255F + 0.5F);
                    break;
                case 4:
                    r = (int) (t * 255F + 0.5F);
                    g = (int) (p * 255F + 0.5F);
                    b = (int) (v * 255F + 0.5F);
                    break;
                case 5:
                    r = (int) (v * 255F + 0.5F);
                    g = (int) (p * 255F + 0.5F);
                    b = (int) (q * 255F + 0.5F);
                    break;
                default:
                    r = g = b = 0;
                    break;
            }
        }

        int a = 0xFF;
        // Alpha 0xFF fills the top byte, so the example above returns 0xFF00FFFF.
        return (a << 24) | (r << 16) | (g << 8) | (b << 0);
    }
}
