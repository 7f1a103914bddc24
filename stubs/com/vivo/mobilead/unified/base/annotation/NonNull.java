/* Stand-in for the vivo ad SDK, which cannot be had here: blank ads with the price from its setting. */
package com.vivo.mobilead.unified.base.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface NonNull {
}
