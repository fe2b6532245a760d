/*
 * Loads PNG images by name from the resource root and caches them in a shared Hashtable that is
 * created on first use.
 */
package app.ui;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * 图片加载类，按名字缓存已加载的图片
 */
public final class ImageLoader {

    /** 图片缓存，名字到图片；退出主菜单时清空 */
    public static Hashtable cache;

    /**
     * 加载图片 /名字.png
     * @param name 图片名
     * @param current 已持有的图片，不为 null 时直接返回
     * @return 图片，加载失败时返回 null
     */
    public static Image load(String name, Image current) {
        if (current != null) {
            return current;
        }
        if (cache == null) {
            cache = new Hashtable();
        }
        Image image = (Image) cache.get(name);
        // A failed load is not cached, so the next call with the same name tries again and returns
        // null if it still fails.
        if (image == null) {
            try {
                image = Image.createImage("/" + name + ".png");
                cache.put(name, image);
            } catch (Exception e) {
                System.out.println("图片加载失败: " + name);
            }
        }
        return image;
    }
}
