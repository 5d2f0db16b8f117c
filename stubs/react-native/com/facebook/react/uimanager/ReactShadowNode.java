package com.facebook.react.uimanager;

/** Stand-in for React Native's ReactShadowNode: the layout node of a native view. */
public interface ReactShadowNode<T extends ReactShadowNode> {
}
