/*
 * Stand-in for Glide's DiskCacheStrategy under its shortened name (com.b.a.d.b.b, renamed because
 * it clashes with the package com.b.a.d.b.b); e_2 maps it to Glide's own by name.
 */
package com.b.a.d.b;

public enum b_2 {
    ALL
}
