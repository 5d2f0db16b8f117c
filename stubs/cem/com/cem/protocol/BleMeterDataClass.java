// Stand-in for the CEM paint-film gauge protocol classes (com.cem.protocol, not served): only declared by the project's code.
package com.cem.protocol;

/** Stand-in for the CEM gauge protocol library (not served): BlueToothSanner only declares a field of it. */
public class BleMeterDataClass {
}
