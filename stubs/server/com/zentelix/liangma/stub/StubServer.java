package com.zentelix.liangma.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the app's REST server: binds 127.0.0.1, serves every endpoint group at the root
 * and the CDN under /cdn/avatar/, /cdn/image/ and /cdn/static/.
 */
public final class StubServer {

	public final State state;
	private final HttpServer server;
	private final ExecutorService pool;

	private StubServer(State state, HttpServer server, ExecutorService pool) {
		this.state = state;
		this.server = server;
		this.pool = pool;
	}

	/** Starts on the port (0 = a free one), seeded from liangma.seed or stubs/server/seed.json. */
	public static StubServer start(int port) {
		try {
			State state = State.load(new File(System.getProperty("liangma.seed", "stubs/server/seed.json")));
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "stub-server");
					t.setDaemon(true);
					return t;
				}
			});
			StubServer stub = new StubServer(state, server, pool);
			state.avatarBase = stub.baseUrl() + FileApi.CDN_PATH + "avatar/";
			state.imageBase = stub.baseUrl() + FileApi.CDN_PATH + "image/";
			state.staticBase = stub.baseUrl() + FileApi.CDN_PATH + "static/";
			Api[] apis = { new AccountApi(state), new UserApi(state), new FeedApi(state), new PushApi(state),
					new ProfileApi(state), new GroupApi(state), new FileApi(state), new MallApi(state), new DiscoverApi(state),
					new ThreadApi(state) };
			for (Api api : apis) {
				api.mount(server);
			}
			server.setExecutor(pool);
			server.start();
			return stub;
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server could not start", e);
		}
	}

	private static StubServer shared;

	/** The one server of this JVM, for the tests: started on a free port on first use. */
	public static synchronized StubServer shared() {
		if (shared == null) {
			shared = start(0);
			shared.exportProperties();
		}
		return shared;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	/** Points the app's ApiUrls bases (liangma.api/avatar/image/static) at this server. */
	public void exportProperties() {
		System.setProperty("liangma.api", baseUrl());
		System.setProperty("liangma.avatar", state.avatarBase);
		System.setProperty("liangma.image", state.imageBase);
		System.setProperty("liangma.static", state.staticBase);
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws InterruptedException {
		StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(stub.baseUrl());
		System.out.println("-Dliangma.api=" + stub.baseUrl() + " -Dliangma.avatar=" + stub.state.avatarBase
				+ " -Dliangma.image=" + stub.state.imageBase + " -Dliangma.static=" + stub.state.staticBase);
		Thread.currentThread().join();
	}
}
