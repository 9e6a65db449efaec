// Fits the error pages to the device width.
(function () {
	var meta = document.createElement('meta');
	meta.name = 'viewport';
	meta.content = 'width=device-width, initial-scale=1';
	document.getElementsByTagName('head')[0].appendChild(meta);
})();
