/**
 * Animates a loading message on its own thread, which the constructor starts. Every 300 ms it
 * cycles through zero to five dots and passes the loading text plus the dots to the owner's set
 * with index 1, stopping once AppConfig.loading turns false.
 */
final class LoadingAnimation
		implements Runnable {
	private int frameIndex;
	private String[] dots;
	private final LoadingScreen target;

	public LoadingAnimation(LoadingScreen owner) {
		this.target = owner;
		this.frameIndex = 0;
		this.dots = new String[6];
		this.dots[0] = "";
		this.dots[1] = ".";
		this.dots[2] = "..";
		this.dots[3] = "...";
		this.dots[4] = "....";
		this.dots[5] = ".....";
		Thread t = new Thread(this);
		t.start();
	}

	public final void run() {
		while (AppConfig.loading) {
			this.frameIndex += 1;
			if (this.frameIndex == 6) {
				this.frameIndex = 0;
			}
			this.target.set(1,
					AppStrings.loadingTexts[this.target.languageIndex] + this.dots[this.frameIndex], null);

			try {
				Thread.sleep(300L);
			}
			catch (Exception e) {
				System.out.println("error sleeping");
			}
		}
		System.out.println("Finished Animation Thread");
	}
}
