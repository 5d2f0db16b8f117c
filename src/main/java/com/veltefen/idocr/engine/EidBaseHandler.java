package com.veltefen.idocr.engine;

/** Base of the engine's eID handlers; what it does lives in the protected bodies, which are not available. */
public abstract class EidBaseHandler {
}
