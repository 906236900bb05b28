// Stand-in for Create Hypertube's BezierTextureRenderer: only the members this project calls.
package com.pedrorok.hypertube.client;

public class BezierTextureRenderer {
}
