// Stand-in for the ptr2 fork of ultra-ptr (not served): the served ultra-ptr's pull position.
package in.srain.cube.views.ptr2.indicator;

public class PtrIndicator extends in.srain.cube.views.ptr.indicator.PtrIndicator {
}
