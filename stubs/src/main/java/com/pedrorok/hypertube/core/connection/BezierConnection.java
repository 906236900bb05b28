// Stand-in for Create Hypertube's BezierConnection: only the members this project calls.
package com.pedrorok.hypertube.core.connection;

public class BezierConnection {
}
