/*
 * Stand-in for the Daum Adam ad SDK's error type, which can't be had here. The stand-in AdView
 * loads no ads, so no error is ever made; AdamApi's failure listener only names this type.
 */
package net.daum.adam.publisher.impl;

public class AdError {
}
