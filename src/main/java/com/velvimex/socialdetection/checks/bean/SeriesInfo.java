package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class SeriesInfo implements Serializable {
}
