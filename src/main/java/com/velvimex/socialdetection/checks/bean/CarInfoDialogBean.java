package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class CarInfoDialogBean implements Serializable {
}
