/*
 * Wrapper type whose single data field holds the RouterDTO of the router file.
 */
package com.lanvitor.biz_router;

/**
 * The bundle and patch files: {"data": RouterDTO}.
 */
public class RouterWrapperDTO {
    public RouterDTO data;
}
