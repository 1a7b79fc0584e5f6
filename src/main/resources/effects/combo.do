texture=/effects/combo.png
lifetime=800
