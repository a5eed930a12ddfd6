package com.facebook.ads;

/** Stand-in for the error that a failed Audience Network load reports. */
public class AdError {}
