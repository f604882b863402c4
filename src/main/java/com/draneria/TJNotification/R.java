package com.draneria.TJNotification;

public final class R {
}
