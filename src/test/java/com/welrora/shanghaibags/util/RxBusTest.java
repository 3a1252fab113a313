/*
 * Subscribes to RxBus by event class, posts several kinds of object, and checks both that delivery
 * goes by type and that unsubscribing stops it. Every call goes through getInstance, so the two
 * subscriptions and all posts share one bus. The test unsubscribes both subscriptions itself.
 */
package com.welrora.shanghaibags.util;

import com.welrora.shanghaibags.event.ChangeAvatarEvent;
import com.welrora.shanghaibags.event.LoginEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;

/**
 * Login, avatar and refresh events reach the screens that subscribed to their type, and only
 * while they are subscribed.
 */
public class RxBusTest {

    @Test
    public void anEventReachesTheSubscribersOfItsTypeOnly() {
        final List<String> names = new ArrayList<>();
        final List<String> avatars = new ArrayList<>();
        Subscription login = RxBus.getInstance().toObservable(LoginEvent.class).subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(LoginEvent event) {
                names.add(event.getUserName());
            }
        });
        Subscription avatar = RxBus.getInstance().toObservable(ChangeAvatarEvent.class).subscribe(new Action1<ChangeAvatarEvent>() {
            @Override
            public void call(ChangeAvatarEvent event) {
                avatars.add(event.getAvatar());
            }
        });

        RxBus.getInstance().post(new LoginEvent("小明"));
        RxBus.getInstance().post(new ChangeAvatarEvent("http://upload.example/a.jpg"));
        // A String matches neither subscribed class, so it must reach no one.
        RxBus.getInstance().post("not an event");
        login.unsubscribe();
        // Posted after login was unsubscribed, so names must still hold one entry.
        RxBus.getInstance().post(new LoginEvent(""));
        avatar.unsubscribe();

        assertEquals(1, names.size());
        assertEquals("小明", names.get(0));
        assertEquals(1, avatars.size());
        assertEquals("http://upload.example/a.jpg", avatars.get(0));
    }
}
