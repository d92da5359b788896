/*
 * Declares the entry point that injects dependencies into an existing NotificationPollingService.
 */
package com.zentaren.service;

public interface NotificationPollingService_GeneratedInjector {
  void injectNotificationPollingService(NotificationPollingService notificationPollingService);
}
