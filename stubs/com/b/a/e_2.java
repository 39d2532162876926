/*
 * Stand-in for Glide under its shortened name (com.b.a.e, renamed because it clashes with the
 * package com.b.a.e), handing the load chain on to Glide 3.7.0: b(Context) with, a(String) load,
 * c() centerCrop, a(b_2) diskCacheStrategy, a(int) placeholder, a(ImageView) into. When the
 * system property sales.server is set, the URL's scheme and host are replaced with it.
 */
package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.b.a.d.b.b_2;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class e_2 {

    public static Requests b(Context context) {
        return new Requests(Glide.with(context));
    }

    public static class Requests {

        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        public Builder a(String url) {
            String server = System.getProperty("sales.server");
            return new Builder(manager.load(server == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server)));
        }
    }

    public static class Builder {

        private final DrawableRequestBuilder<String> request;

        Builder(DrawableRequestBuilder<String> request) {
            this.request = request;
        }

        public Builder c() {
            request.centerCrop();
            return this;
        }

        public Builder a(b_2 strategy) {
            request.diskCacheStrategy(DiskCacheStrategy.valueOf(strategy.name()));
            return this;
        }

        public Builder a(int placeholder) {
            request.placeholder(placeholder);
            return this;
        }

        public void a(ImageView view) {
            request.into(view);
        }
    }
}
