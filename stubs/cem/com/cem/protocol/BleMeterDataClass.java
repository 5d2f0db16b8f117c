package com.cem.protocol;

/** Stand-in for the CEM gauge protocol library (not served): BlueToothSanner only declares a field of it. */
public class BleMeterDataClass {
}
