package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network service's ad type.
 */
public interface Ad {
}
